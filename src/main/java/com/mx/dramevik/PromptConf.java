package com.mx.dramevik;

public class PromptConf {
}
