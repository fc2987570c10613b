package com.mx.dramevik;

public class SkinsBean {
}
