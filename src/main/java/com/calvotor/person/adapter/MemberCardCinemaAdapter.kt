package com.calvotor.person.adapter

/** The cinemas a member card serves, as the card detail lists them: the buy page's cinema list. */
typealias MemberCardCinemaAdapter = BuyMemberCardCinemaAdapter
