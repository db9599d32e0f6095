package app.plugin.intent;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Matches intents against registered filters, in the manner of the platform's resolver: a filter
 * must match the action, type, scheme, data and every category of the intent; a default-only
 * query takes only filters in the DEFAULT category; an intent naming a package takes only that
 * package's filters. Subclasses turn a matching filter into a result and order the results.
 */
public abstract class IntentResolver<F extends IntentFilter, R> {
    public final Set<F> filters = new LinkedHashSet<>();

    public void addFilter(F filter) {
        filters.add(filter);
    }

    public void removeFilter(F filter) {
        filters.remove(filter);
    }

    public List<R> queryIntent(Intent intent, String resolvedType, boolean defaultOnly, int userId) {
        List<R> results = new ArrayList<>();
        buildResolveList(intent, resolvedType, defaultOnly, new ArrayList<>(filters), results, userId);
        sortResults(results);
        return results;
    }

    public List<R> queryIntentFromList(Intent intent, String resolvedType, boolean defaultOnly, ArrayList<F[]> listCut, int userId) {
        List<R> results = new ArrayList<>();
        for (F[] cut : listCut) {
            List<F> list = new ArrayList<>();
            for (F f : cut) {
                list.add(f);
            }
            buildResolveList(intent, resolvedType, defaultOnly, list, results, userId);
        }
        sortResults(results);
        return results;
    }

    public final void buildResolveList(Intent intent, String resolvedType, boolean defaultOnly, List<F> candidates, List<R> dest, int userId) {
        String packageName = intent.getPackage();
        Uri data = intent.getData();
        String scheme = intent.getScheme();
        Set<String> categories = intent.getCategories();
        for (F filter : candidates) {
            if (packageName != null && !isPackageForFilter(packageName, filter)) {
                continue;
            }
            if (defaultOnly && !filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                continue;
            }
            int match = filter.match(intent.getAction(), resolvedType, scheme, data, categories, "IntentResolver");
            if (match >= 0 && allowFilterResult(filter, dest)) {
                R result = newResult(filter, match, userId);
                if (result != null) {
                    dest.add(result);
                }
            }
        }
    }

    public abstract boolean allowFilterResult(F filter, List<R> dest);

    public abstract F[] newArray(int size);

    public abstract boolean isPackageForFilter(String packageName, F filter);

    public abstract R newResult(F filter, int match, int userId);

    public abstract void sortResults(List<R> results);
}
