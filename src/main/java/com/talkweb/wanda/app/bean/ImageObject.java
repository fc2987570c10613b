/*
 * A serializable class with no fields and serialVersionUID fixed at 1.
 */
package com.talkweb.wanda.app.bean;

import java.io.Serializable;

public class ImageObject implements Serializable {
    private static final long serialVersionUID = 1L;

}
