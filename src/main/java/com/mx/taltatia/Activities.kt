/*
 * An empty object in the same package as the navigation helpers.
 */
package com.mx.taltatia

object Activities {

}
