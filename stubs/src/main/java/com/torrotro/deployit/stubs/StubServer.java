/*
 * Stand-in for the deployment server, which is not part of this project: serves the API's routes
 * from the files in a data folder so that each can be run here.
 */
package com.torrotro.deployit.stubs;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.jboss.resteasy.core.ResteasyDeploymentImpl;
import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;
import org.jboss.resteasy.spi.ResteasyDeployment;

public class StubServer {

    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Settings: {@code stub.port} (default 8080) and {@code stub.data} (default stubs/data).
     */
    public static void main(String[] args) {
        SunHttpJaxrsServer server = start(Integer.getInteger("stub.port", 8080), new File(System.getProperty("stub.data", "stubs/data")));
        System.out.println("Serving on http://localhost:" + server.getPort());
    }

    /**
     * Starts the server on localhost; port 0 takes a free one, which getPort then tells.
     */
    public static SunHttpJaxrsServer start(int port, File dataDir) {
        ResteasyDeployment deployment = new ResteasyDeploymentImpl();
        deployment.getResources().addAll(List.of(new StubHistory(dataDir), new StubConfiguration(dataDir), new StubDownload(dataDir)));
        deployment.getProviders().add(new MapXmlWriter());
        return new SunHttpJaxrsServer().setDeployment(deployment).setHostname("localhost").setPort(port).start();
    }

    /**
     * Reads the data file afresh on every call, so each answer is what the file holds now.
     */
    static JsonNode read(File dataDir) {
        try {
            return MAPPER.readTree(new File(dataDir, "data.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
