package com.obvivik.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixvozo.ui.prefs.UiPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EnumOrderLoaderTest {

    enum Letter { A, B, C }

    @Test
    public void storedOrderFirstThenTheRestInDeclarationOrder() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(Letter.A, Letter.B, Letter.C), EnumOrderLoader.loadEnumList(context, "order", Letter.class));

        UiPreferences.getPreferences(context).edit().putString("order", "[\"b\",\"a\",\"x\"]").commit();
        assertEquals(Arrays.asList(Letter.B, Letter.A, Letter.C), EnumOrderLoader.loadEnumList(context, "order", Letter.class));
    }
}
