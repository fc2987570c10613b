package com.mx.dramevik;

public class Cities {
}
