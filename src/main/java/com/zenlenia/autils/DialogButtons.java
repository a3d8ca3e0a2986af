package com.zenlenia.autils;

/**
 * Button sets for RXDialog: the positive and the negative button texts.
 */
public enum DialogButtons {
    YES_NO("Tak", "Nie");

    private final String positive;
    private final String negative;

    DialogButtons(String positive, String negative) {
        this.positive = positive;
        this.negative = negative;
    }

    public String getPositive() {
        return positive;
    }

    public String getNegative() {
        return negative;
    }
}
