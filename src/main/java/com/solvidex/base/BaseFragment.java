package com.solvidex.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the four mode pages; each page hosts its own view and EventBus registration.
 */
public class BaseFragment extends Fragment {
}
