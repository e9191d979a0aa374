/*
 * Stand-in for the deployment server's history service: answers from the "history" entry of the
 * data file, where each CI id maps to its revisions, oldest first, the last being the current state.
 */
package com.torrotro.deployit.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.torrotro.deployit.core.api.InternalHistoryProxy;
import com.torrotro.deployit.core.api.dto.Comparison;
import com.torrotro.deployit.core.api.dto.Revision;
import com.torrotro.deployit.plugin.api.udm.ConfigurationItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.ws.rs.NotFoundException;

import static com.torrotro.deployit.stubs.StubServer.MAPPER;

public class StubHistory implements InternalHistoryProxy {

    private final File dataDir;

    public StubHistory(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public List<Revision> readRevisions(String id) {
        List<Revision> revisions = new ArrayList<>();
        history(id).forEach(revision -> revisions.add(MAPPER.convertValue(revision, Revision.class)));
        return revisions;
    }

    @Override
    public Comparison compare(String id, List<String> revisions) {
        JsonNode history = history(id);
        List<StubCi> columns = new ArrayList<>();
        columns.add(toCi(id, history.get(history.size() - 1)));
        revisions.forEach(revision -> columns.add(toCi(id, find(history, revision))));

        Comparison comparison = new Comparison();
        comparison.getRevisions().add("current");
        comparison.getRevisions().addAll(revisions);
        Set<String> properties = new TreeSet<>();
        columns.forEach(ci -> properties.addAll(ci.getValues().keySet()));
        for (String property : properties) {
            List<String> values = columns.stream().map(ci -> ci.getValues().get(property)).collect(Collectors.toList());
            if (new HashSet<>(values).size() > 1) {
                comparison.getDifferences().add(new Comparison.Difference(property, values));
            }
        }
        return comparison;
    }

    @Override
    public ConfigurationItem readRevision(String id, String revision) {
        return toCi(id, find(history(id), revision));
    }

    private JsonNode history(String id) {
        JsonNode history = StubServer.read(dataDir).path("history").get(id);
        if (history == null) {
            throw new NotFoundException("No configuration item " + id);
        }
        return history;
    }

    private static JsonNode find(JsonNode history, String revision) {
        for (JsonNode node : history) {
            if (node.path("id").asText().equals(revision)) {
                return node;
            }
        }
        throw new NotFoundException("No revision " + revision);
    }

    private static StubCi toCi(String id, JsonNode revision) {
        StubCi ci = MAPPER.convertValue(revision, StubCi.class);
        ci.setId(id);
        return ci;
    }
}
