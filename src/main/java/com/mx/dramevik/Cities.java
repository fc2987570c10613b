package com.mx.dramevik;

/** The city list answer under the name the Java city page reads it by. */
public class Cities extends CityList {
}
