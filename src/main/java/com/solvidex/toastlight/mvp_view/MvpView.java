/*
 * Base view contract that gives access to a Context and an Intent, plus hooks to start a tagged
 * request and to stop it.
 */
package com.solvidex.toastlight.mvp_view;

import android.content.Context;
import android.content.Intent;

public interface MvpView {

    Context getContext();

    void startRequest(String tag);

    void stopRequest();

    Intent getIntent();
}
