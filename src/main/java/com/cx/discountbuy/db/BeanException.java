/*
 * Unchecked exception holding an optional message and cause, each constructor passing them
 * straight to RuntimeException, so throwers need not declare it.
 */
package com.cx.discountbuy.db;

public class BeanException extends RuntimeException {

    private static final long serialVersionUID = 969655449687042355L;

    public BeanException() {
    }

    public BeanException(String detailMessage) {
        super(detailMessage);
    }

    public BeanException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BeanException(Throwable throwable) {
        super(throwable);
    }

}
