package com.library.jssdk.beans;

/**
 * Arguments of openSideBar, handed on to JSOpenSideBarListener as parsed.
 */
public class OpenSideBarBean {
}
