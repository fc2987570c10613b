/*
 * Describes seat icon sets as a list of Items. Each item holds an icon id, a picture link, a list
 * of chosen-seat pictures and success flags. The ids and links have getters but no setters, while
 * every flag has one. Flags can therefore be updated on an entry after it is built, while its
 * links keep their values.
 */
package com.mx.dramevik;

import java.util.List;

public class SeatIcons {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public static class Items {
        /**
         * Which seats show this icon set: seats whose iconId is this one.
         */
        private int iconId;
        /**
         * Picture of a free seat of the set.
         */
        private String iconUrl;
        /**
         * This flag and isMediaSuccess read false until a setter changes them. Each Items entry
         * and each SelectedImageLists entry keeps its own flags.
         */
        private boolean isIconSuccess;
        private boolean isMediaSuccess;
        private List<SelectedImageLists> selectedImageLists;

        /**
         * iconId, iconUrl and the iconUrl of SelectedImageLists have no setters, so code that only
         * uses the accessors cannot change them. They stay 0 and null unless written into the
         * fields another way.
         */
        public int getIconId() {
            return iconId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public boolean isIconSuccess() {
            return isIconSuccess;
        }

        public void setIconSuccess(boolean isIconSuccess) {
            this.isIconSuccess = isIconSuccess;
        }

        public boolean isMediaSuccess() {
            return isMediaSuccess;
        }

        public void setMediaSuccess(boolean isMediaSuccess) {
            this.isMediaSuccess = isMediaSuccess;
        }

        public List<SelectedImageLists> getSelectedImageLists() {
            return selectedImageLists;
        }

        public void setSelectedImageLists(List<SelectedImageLists> selectedImageLists) {
            this.selectedImageLists = selectedImageLists;
        }

        public static class SelectedImageLists {
            /**
             * Picture of a chosen seat of the set.
             */
            private String iconUrl;
            private boolean isIconSuccess;
            /**
             * Only chosen-seat pictures have a tips flag; Items has icon and media flags but no
             * tips flag.
             */
            private boolean isTipsSuccess;
            private boolean isMediaSuccess;

            public String getIconUrl() {
                return iconUrl;
            }

            public boolean isIconSuccess() {
                return isIconSuccess;
            }

            public void setIconSuccess(boolean isIconSuccess) {
                this.isIconSuccess = isIconSuccess;
            }

            public boolean isTipsSuccess() {
                return isTipsSuccess;
            }

            public void setTipsSuccess(boolean isTipsSuccess) {
                this.isTipsSuccess = isTipsSuccess;
            }

            public boolean isMediaSuccess() {
                return isMediaSuccess;
            }

            public void setMediaSuccess(boolean isMediaSuccess) {
                this.isMediaSuccess = isMediaSuccess;
            }
        }

        /**
         * Holds an icon flag and a single String named selectedImageLists. This differs from
         * Items, where that name holds a list of SelectedImageLists.
         */
        public static class SoldImageLists {
            private boolean isIconSuccess;
            private String selectedImageLists;

            public boolean isIconSuccess() {
                return isIconSuccess;
            }

            public void setIconSuccess(boolean isIconSuccess) {
                this.isIconSuccess = isIconSuccess;
            }

            public String getSelectedImageLists() {
                return selectedImageLists;
            }

            public void setSelectedImageLists(String selectedImageLists) {
                this.selectedImageLists = selectedImageLists;
            }
        }
    }
}
