package com.ixvozo.ui.general.components;

import android.os.IBinder;

import com.ixvozo.toolkit.ServiceLocator;
import com.ixvozo.toolkit.zen.ZenService;
import com.ixvozo.ui.general.callback.FragmentAction;

class BinderReadyCallback implements FragmentAction
{
    final LoginFragment fragment;

    BinderReadyCallback(LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onBinderReady(IBinder binder)
    {
        // The binder must be a ServiceLocator and the service under ZenService.ID a ZenService, or these
        // casts throw ClassCastException.
        final ServiceLocator serviceLocator = (ServiceLocator) binder;
        final ZenService service = (ZenService) serviceLocator.getService(ZenService.ID);
        final String[] accounts = service.accountService().getAccountSuggestions(
                fragment.getActivity().getApplicationContext());
        fragment.showAccounts(fragment.getView(), accounts);
    }
}
