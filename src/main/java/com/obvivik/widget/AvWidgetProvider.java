package com.obvivik.widget;

import com.obvivik.libWidget.LibWidgetProvider;

/**
 * a class which provides widgets for the application's widget
 * 
 */
public class AvWidgetProvider extends LibWidgetProvider {
}
