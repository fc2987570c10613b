package com.calvotor.app.fragments;

/** A restaurant near the cinema: the place's detail page, as for entertainment. */
public class AroundFoodDetailFragment extends AroundEntertainmentDetailFragment {
}
