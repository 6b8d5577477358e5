/*
 * Tests Helpshift FAQ opening with tags derived from the player's registration age, and the
 * rewarded-video calls forwarded to the Supersonic agent. Both run on an activity from
 * Start.launch, and read the fake SDK classes' fields.
 */
package com.velbevex.raidersquest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.helpshift.Core;
import com.helpshift.support.Support;
import com.supersonic.mediationsdk.sdk.Supersonic;

import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpshiftSupersonicTest {
    /** Opens the FAQ for a player registered daysAgo, and returns the tags that it is opened with. */
    private static String[] faqTags(AppActivity activity, int daysAgo) {
        // The registration date is in seconds: now / 1000 minus daysAgo × 86400. For example, 61
        // days puts it 5270400 seconds back.
        ShadowAppActivity.userRegistrationDate = ShadowSystem.currentTimeMillis() / 1000L - daysAgo * 86400L;
        AppActivity.helpshiftOpenFAQ();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Support.ACTION_SHOW_FAQS, faq.getAction());
        Map<?, ?> config = (Map<?, ?>) faq.getSerializableExtra(Support.EXTRA_CONFIG);
        assertEquals("AFTER_VIEWING_FAQS", config.get("enableContactUs"));
        assertEquals(true, config.get("requireEmail"));
        // Each call consumes the next started activity, so faqTags must be called once per FAQ
        // opening.
        return (String[]) ((Map<?, ?>) config.get("hs-custom-metadata")).get("hs-tags");
    }

    @Test
    public void helpshiftOpensTheFAQForTheUser() throws Exception {
        AppActivity activity = Start.launch().get();
        assertEquals("helpshift-api-key example.helpshift.com helpshift-app-id", Core.apiKey + " " + Core.domain + " " + Core.appId);
        ShadowAppActivity.userName = "Ann";
        // 61 days gives "Long Time Player", 6 gives "New Player", and 30 gives neither. Every case
        // carries "Payer" and the version and build "1.0 1".
        assertArrayEquals(new String[]{"Payer", "Long Time Player", "1.0 1"}, faqTags(activity, 61));
        assertEquals("Ann", Core.name);
        assertEquals(AppActivity.getUID(), Support.userIdentifier);
        assertArrayEquals(new String[]{"Payer", "New Player", "1.0 1"}, faqTags(activity, 6));
        assertArrayEquals(new String[]{"Payer", "1.0 1"}, faqTags(activity, 30));
    }

    @Test
    public void rewardedVideoShowsOnlyWhenAvailable() throws Exception {
        ActivityController<AppActivity> controller = Start.launch();
        // The agent is not initialized yet, so showRV must show nothing.
        AppActivity.mMediationAgent = new Supersonic();
        AppActivity.showRV();
        assertTrue(AppActivity.mMediationAgent.shownPlacements.isEmpty());

        AppActivity.initializeSupersonic("player-uid");
        Supersonic agent = AppActivity.mMediationAgent;
        assertEquals("supersonic-app-id player-uid", agent.appKey + " " + agent.userId);
        assertTrue(AppActivity.hasAvailableRVAd());
        AppActivity.showRV();
        AppActivity.showRVWithPlacementName("shop");
        // showRV without a name shows the empty placement.
        assertEquals(List.of("", "shop"), agent.shownPlacements);
        agent.cappedPlacements.add("shop");
        assertTrue(AppActivity.isRVPlacementCapped("shop"));
        assertFalse(AppActivity.isRVPlacementCapped("daily"));
        // Pausing and resuming the activity is passed on to the agent.
        controller.pause();
        assertTrue(agent.paused);
        controller.resume();
        assertFalse(agent.paused);
    }
}
