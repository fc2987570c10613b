/*
 * Wraps a list of per-film ticket entries, each a boolean and an int state, stored and returned as
 * given.
 */
package com.mx.dramevik;

import java.util.List;

public class FilmTicket {
    /**
     * Null until setFilmTicketList runs; the getter hands back the same list object, so edits made
     * through it change this holder.
     */
    private List<FilmTicketBean> filmTicketList;

    public List<FilmTicketBean> getFilmTicketList() {
        return filmTicketList;
    }

    public void setFilmTicketList(List<FilmTicketBean> filmTicketList) {
        this.filmTicketList = filmTicketList;
    }

    public static class FilmTicketBean {
        private boolean hasTicket;
        private int filmState;

        public boolean getHasTicket() {
            return hasTicket;
        }

        public void setHasTicket(boolean hasTicket) {
            this.hasTicket = hasTicket;
        }

        public int getFilmState() {
            return filmState;
        }

        public void setFilmState(int filmState) {
            this.filmState = filmState;
        }
    }
}
