/*
 * Stand-in for the deployment server's configuration items: a CI as one revision recorded it, with
 * its id, type and property values.
 */
package com.torrotro.deployit.stubs;

import com.torrotro.deployit.plugin.api.udm.ConfigurationItem;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ci")
public class StubCi implements ConfigurationItem {
    private String id;
    private String type;
    private Map<String, String> values = new TreeMap<>();

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }
}
