/*
 * Declares an empty public type with no fields, methods or supertype beyond Object.
 */
package com.mx.dramevik;

public class FilmDetailShareParam {
}
