package com.torrotro.deployit.core.api.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A comparison of a configuration item's current state with some of its revisions. The columns are
 * named in {@code revisions}, "current" first; each difference holds one value per column.
 */
@XmlRootElement
public class Comparison extends AbstractDTO {
    private List<String> revisions = new ArrayList<>();
    private List<Difference> differences = new ArrayList<>();

    public List<String> getRevisions() {
        return revisions;
    }

    public void setRevisions(List<String> revisions) {
        this.revisions = revisions;
    }

    public List<Difference> getDifferences() {
        return differences;
    }

    public void setDifferences(List<Difference> differences) {
        this.differences = differences;
    }

    /**
     * A property whose value is not the same in every column.
     */
    public static class Difference {
        private String property;
        private List<String> values = new ArrayList<>();

        public Difference() {
        }

        public Difference(String property, List<String> values) {
            this.property = property;
            this.values = values;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }
}
