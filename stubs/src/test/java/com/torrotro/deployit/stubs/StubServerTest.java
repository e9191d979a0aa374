/*
 * Calls every route of the stand-in for the deployment server over HTTP, as a client does.
 */
package com.torrotro.deployit.stubs;

import com.torrotro.deployit.core.api.ConfigurationService;
import com.torrotro.deployit.core.api.InternalHistoryProxy;
import com.torrotro.deployit.core.api.dto.Comparison;
import com.torrotro.deployit.core.api.dto.Revision;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.startsWith;

public class StubServerTest {

    private static final File DATA = new File("data");

    private SunHttpJaxrsServer server;
    private Client client;
    private ResteasyWebTarget target;

    @BeforeClass
    public void start() {
        server = StubServer.start(0, DATA);
        client = ClientBuilder.newClient();
        target = (ResteasyWebTarget) client.target("http://localhost:" + server.getPort());
    }

    @AfterClass(alwaysRun = true)
    public void stop() {
        client.close();
        server.stop();
    }

    /**
     * A target for a path that may carry a query string, which WebTarget.path would encode.
     */
    private WebTarget at(String path) {
        return client.target(target.getUri().resolve(path));
    }

    private String get(String path, String mediaType) {
        return at(path).request(mediaType).get(String.class);
    }

    @Test
    public void readRevisionsOfIdWithSlashes() {
        List<Revision> revisions = target.proxy(InternalHistoryProxy.class).readRevisions("Environments/dev");
        assertThat(revisions, hasSize(3));
        assertThat(revisions.get(1).getId(), is("2"));
        assertThat(revisions.get(1).getUsername(), is("alice"));
        assertThat(get("internal/history/revisions/Environments/dev", MediaType.APPLICATION_XML), startsWith("<list><revision>"));
    }

    @Test
    public void compare() {
        Comparison comparison = target.proxy(InternalHistoryProxy.class).compare("Environments/dev", List.of("1"));
        assertThat(comparison.getRevisions(), contains("current", "1"));
        assertThat(comparison.getDifferences(), hasSize(2));
        Comparison.Difference members = comparison.getDifferences().get(0);
        assertThat(members.getProperty(), is("members"));
        assertThat(members.getValues(), contains("Infrastructure/dev-host,Infrastructure/dev-db", "Infrastructure/dev-host"));
    }

    @Test
    public void readRevision() {
        assertThat(get("internal/history/ci/Infrastructure/dev-host?revision=1", MediaType.APPLICATION_JSON),
                is("{\"id\":\"Infrastructure/dev-host\",\"type\":\"udm.Host\",\"values\":{\"address\":\"localhost\",\"os\":\"UNIX\"}}"));
    }

    @Test
    public void properties() {
        assertThat(get("internal/configuration/properties", MediaType.APPLICATION_JSON), containsString("\"server.mode\":\"standalone\""));
        assertThat(get("internal/configuration/properties", MediaType.APPLICATION_XML), containsString("<entry key=\"server.mode\">standalone</entry>"));
    }

    @Test
    public void licenseInfo() {
        assertThat(target.proxy(ConfigurationService.class).getLicenseInfo().getLicensedTo(), is("Example Corp"));
    }

    @Test
    public void download() throws Exception {
        byte[] bytes = target.path("internal/download/deploy.sh").request().get(byte[].class);
        assertThat(bytes, equalTo(Files.readAllBytes(new File(DATA, "downloads/deploy.sh").toPath())));
    }

    @Test
    public void unknownAnswersNotFound() {
        for (String path : List.of("internal/history/revisions/Environments/none", "internal/history/ci/Environments/dev?revision=9",
                "internal/history/compare/Environments/dev?revision=9", "internal/download/none.txt")) {
            assertThat(path, at(path).request().get().getStatus(), is(404));
        }
    }
}
