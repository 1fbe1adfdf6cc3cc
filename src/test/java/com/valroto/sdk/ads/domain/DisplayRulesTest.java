package com.valroto.sdk.ads.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valroto.sdk.ads.SdkLogger;
import com.valroto.sdk.ads.config.DisplayRule;
import com.valroto.sdk.ads.config.RuleType;
import com.valroto.sdk.ads.data.repository.JsonRepositoryImpl;
import com.valroto.sdk.ads.data.repository.RulesRepositoryImpl;
import com.valroto.sdk.ads.data.repository.datasource.PrefsDataSource;
import com.valroto.sdk.util.calendar.DateTime;
import com.valroto.sdk.util.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Display rules: rules added, checked, counted, reset and removed through the SDK's rule use
 * cases, over its rules repository and the app's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayRulesTest {

    private final Logger logger = new SdkLogger(false);

    private RulesRepository repository() {
        Context context = RuntimeEnvironment.getApplication();
        return new RulesRepositoryImpl(new PrefsDataSource(context, new JsonRepositoryImpl(), logger), new DateTime(), logger);
    }

    private static DisplayRule rule(String name, RuleType type, Integer threshold, DisplayRule... rules) {
        List<DisplayRule> subRules = rules.length == 0 ? null : List.of(rules);
        return new DisplayRule(name, null, type, threshold, subRules, true);
    }

    @Test
    public void counterTimeAndCombinedRulesDecideWhetherAnAdShows() {
        RulesRepository repository = repository();
        AddRuleUseCase addRule = new AddRuleUseCase(repository);
        CanShowAdUseCase canShow = new CanShowAdUseCase(repository);

        addRule.execute(rule("every-third", RuleType.COUNTER, 3));
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(canShow.execute("every-third"));
        }
        assertEquals(List.of(false, false, true, false), shown);

        // A counter raised from outside reaches its threshold sooner; a reset starts it over.
        new IncrementLaunchCounterUseCase(repository).execute("every-third");
        assertTrue(canShow.execute("every-third"));
        new IncrementLaunchCounterUseCase(repository).execute("every-third");
        new ResetLaunchCounterUseCase(repository).execute("every-third");
        assertFalse(canShow.execute("every-third"));

        addRule.execute(rule("hourly", RuleType.TIMER, 3_600_000));
        assertTrue(canShow.execute("hourly"));
        assertFalse(canShow.execute("hourly"));

        addRule.execute(rule("both", RuleType.AND, null, rule("yes", RuleType.ALWAYS, null), rule("no", RuleType.NEVER, null)));
        addRule.execute(rule("all", RuleType.AND, null, rule("yes", RuleType.ALWAYS, null), rule("also", RuleType.ALWAYS, null)));
        assertFalse(canShow.execute("both"));
        assertTrue(canShow.execute("all"));

        // The rules are kept in preferences: a new repository reads them back.
        addRule.execute(rule("always", RuleType.ALWAYS, null));
        assertTrue(new CanShowAdUseCase(repository()).execute("always"));

        new RemoveRuleUseCase(repository).execute("always");
        assertFalse(canShow.execute("always"));
    }
}
