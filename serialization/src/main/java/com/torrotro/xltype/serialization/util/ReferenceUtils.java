/*
 * Resolves each reference's ids to configuration items, preferring the supplied id-keyed map and
 * falling back to a repository read, then stores the resolved list back on that reference.
 */
package com.torrotro.xltype.serialization.util;

import com.torrotro.deployit.plugin.api.services.Repository;
import com.torrotro.deployit.plugin.api.udm.ConfigurationItem;
import com.torrotro.xltype.serialization.CiReference;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ReferenceUtils {

    public static void resolveReferences(List<CiReference> references, Map<String, ConfigurationItem> ciMap, Repository repository) {
        references.forEach(reference -> {
            // Mapping keeps id order, so each resolved item sits at its id's position; duplicate
            // ids yield duplicate entries.
            List<ConfigurationItem> resolvedCIs = reference.getIds().stream().map(id -> {
                // CIs already known in the given map take precedence over the repository
                ConfigurationItem fromContext = ciMap.get(id);
                if (fromContext != null) {
                    return fromContext;
                } else {
                    return repository.read(id);
                }
            }).collect(Collectors.toList());
            // Each reference is updated in place; nothing is returned.
            reference.set(resolvedCIs);
        });
    }

}
