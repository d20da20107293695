package com.welretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.somallliqin.R;
import com.welretro.activity.HeroSouSuoActivity;
import com.welretro.activity.ShouYeActivity;
import com.welretro.activity.WeekfreeHreo;
import com.welretro.gengxin.Somall_GengXin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class HeroAppTest extends ServerCase {

    @Test
    public void launcherOffersUpdateSearchAndFreeHeroes() {
        Activity a = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        ShadowActivity s = shadowOf(a);
        waitFor(() -> s.peekNextStartedActivity() != null);
        Intent update = s.getNextStartedActivity();
        assertEquals(Somall_GengXin.class.getName(), update.getComponent().getClassName());
        assertEquals("http://api.example/apk/SomallLiQin.apk", update.getStringExtra("url"));
        ((EditText) a.findViewById(R.id.et_gjc)).setText("剑");
        a.findViewById(R.id.btn_ss).performClick();
        Intent search = s.getNextStartedActivity();
        assertEquals(HeroSouSuoActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("剑", search.getStringExtra("gjc"));
        a.findViewById(R.id.btn_mf).performClick();
        assertEquals(WeekfreeHreo.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
    }
}
