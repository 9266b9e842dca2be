package com.obvivik.ui.dated.screens;

/**
 * The call and message filter as opened before Android 4.4, where it works the same way.
 */
public class LegacyDatedFragment extends DatedFragment {
}
