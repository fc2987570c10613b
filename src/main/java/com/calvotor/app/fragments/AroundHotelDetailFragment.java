package com.calvotor.app.fragments;

/** A hotel near the cinema: the place's detail page, as for entertainment. */
public class AroundHotelDetailFragment extends AroundEntertainmentDetailFragment {
}
