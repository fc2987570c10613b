package com.mx.beldelix

/** The default ticket cinema stored by setSelectMallCinema. */
val defaultTicketCinemaId: String
    get() = getDefaultTicketCinemaId()

val defaultTicketCinemaName: String
    get() = getDefaultTicketCinemaName()
