/*
 * Base for splash engines. Each instance holds a context, the config flow it was built for, and a
 * session id created in the constructor. Subclasses give their DspType and implement show.
 * SplashAdController reads the session id to tie together the request, load, show, click and close
 * reports for one engine.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import mobi.melvono.base.DspType;
import mobi.melvono.base.SplashListener;

public abstract  class SplashAdEngine {

    protected Context context;
    protected String sessionId;
    private  AdConfig.AdConfigFlow flowItem;
    public SplashAdEngine(Context context, AdConfig.AdConfigFlow flowItem){
        this.context = context;
        this.flowItem = flowItem;
        this.sessionId = AdUtils.generateUuid();
    }

    public abstract DspType getDspType();

    public abstract void show(Activity activity, String slotId, ViewGroup viewGroup, SplashListener splashListener);

    protected AdConfig.AdConfigFlow getFlow() {
        return flowItem;
    }

    public String getSessionId(){
        // A subclass may clear sessionId; in that case a new id is made here, so callers always
        // get a non-empty value.
        if(TextUtils.isEmpty(sessionId)){
            sessionId =  AdUtils.generateUuid();
        }
        return sessionId;
    }
}
