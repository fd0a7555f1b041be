package com.cx.discountbuy.net;

import android.content.res.Resources;

import com.cx.discountbuy.R;
import com.cx.tools.app.AppContextHolder;

public class NetErrorException extends Exception {

    private static final long serialVersionUID = 6599210472811224346L;
    
    private int errorCode;
    
    private String m_message;

    public NetErrorException(int errorCode) {
        super();
        this.errorCode = errorCode;
        m_message = resolveMessage(errorCode);
    }
    
    /**
     * errorCode is not consulted; every error gets the same network-connect message.
     * AppContextHolder.appContext must be set before any instance is created.
     */
    private String resolveMessage(int errorCode){
        Resources resources = AppContextHolder.appContext.getResources();
        return resources.getString(R.string.network_connect_error);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getM_message() {
        return m_message;
    }
}
