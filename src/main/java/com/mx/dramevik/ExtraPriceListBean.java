package com.mx.dramevik;

import java.io.Serializable;

public class ExtraPriceListBean implements Serializable {
}
