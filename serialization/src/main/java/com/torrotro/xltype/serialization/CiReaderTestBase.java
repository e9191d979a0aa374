/*
 * Abstract TestNG suite that checks how ConfigurationItemConverter turns serialized test fixtures
 * into configuration items. A subclass passes a format name and two factories that build a
 * CiReader or a CiListReader from a classpath URL. Each test picks a fixture, reads it through the
 * converter, then checks the resulting properties, nested children, validation messages or the
 * references the converter collected. The type system is booted once per class, and a new
 * converter is made before every test so that collected references and flags never carry over
 * between tests.
 */
package com.torrotro.xltype.serialization;

import com.torrotro.deployit.engine.api.dto.ValidatedConfigurationItem;
import com.torrotro.deployit.plugin.api.reflect.Type;
import com.torrotro.deployit.plugin.api.udm.ConfigurationItem;
import com.torrotro.deployit.plugin.api.udm.base.BaseConfigurationItem;
import com.torrotro.deployit.plugin.api.udm.lookup.LookupValueKey;
import com.torrotro.deployit.plugin.api.validation.ValidationMessage;

import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import static com.torrotro.deployit.booter.local.LocalBooter.bootWithoutGlobalContext;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.instanceOf;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.notNullValue;
import static org.hamcrest.Matchers.nullValue;
import static org.testng.Assert.assertNotNull;

/**
 * Tests use the concrete reader types only through the CiReader and CiListReader interfaces, via
 * createReader and createListReader.
 */
public abstract class CiReaderTestBase<Reader extends CiReader, ListReader extends CiListReader> {

	/**
	 * Used as both the resource folder and the file extension of every fixture.
	 */
	private String format;
	private ConfigurationItemConverter converter;
	/**
	 * Factories are applied lazily, once per test, to the URL of the fixture that test names.
	 */
	private Function<URL, Reader> constructCiReader;
	private Function<URL, ListReader> constructCiListReader;

	public CiReaderTestBase(String format, Function<URL, Reader> constructCiReader, Function<URL, ListReader> constructCiListReader) {
		this.format = format;
		this.constructCiReader = constructCiReader;
		this.constructCiListReader = constructCiListReader;
	}

	@BeforeClass
	public static void boot() {
		bootWithoutGlobalContext();
	}

	@BeforeMethod
	public void createConverter() {
		converter = new ConfigurationItemConverter();
	}

	private URL getTestingResource(String resource) {
		// For example, format "xml" and resource "ci" give "xml/ci.xml".
		String classpathResource = String.format("%s/%s.%s", format, resource, format);
		// getResource returns null when the fixture is absent, and that null is then handed
		// unchanged to the reader factory.
		return Thread.currentThread().getContextClassLoader().getResource(classpathResource);
	}

	private CiReader createReader(String file) {
		return constructCiReader.apply(getTestingResource(file));
	}

	private CiListReader createListReader(String file) {
		return constructCiListReader.apply(getTestingResource(file));
	}

	/**
	 * Passes as soon as any reference matches the CI id, the property name, and holds ref among
	 * its ids. For example, ("01", "ci", "02") matches a reference from CI 01's property ci whose
	 * ids contain 02.
	 */
	private static void assertReference(List<CiReference> references, String ci, String property, String ref) {
		for (CiReference reference : references) {
			if (reference.getCi().getId().equals(ci) && reference.getProperty().getName().equals(property) && reference.getIds().contains(ref)) {
				return;
			}
		}
		// The condition is always false, so reaching this line fails the test with a message that
		// lists every collected reference.
		assertThat(String.format("Reference '%s=>%s = [%s]' not found in %s", ci, property, ref, references), false);
	}

	@Test
	public void readCi() {
		CiReader reader = createReader("ci");
		ConfigurationItem ci = converter.readCi(reader);
		assertThat(ci, notNullValue());
		assertThat(ci.getType(), is(Type.valueOf(CiWithAll.class)));
		assertThat(ci.getId(), is("01"));
		assertThat(ci.getProperty("integer"), is(0));
		assertThat(ci.getProperty("bool"), is(false));
		// $token is read from the fixture as a plain field of the base item, not as a typed
		// property.
		assertThat(((BaseConfigurationItem) ci).get$token(), is("123"));
	}

	@Test
	public void readCiReference() {
		CiReader reader = createReader("ci-with-reference");
		ConfigurationItem ci = converter.readCi(reader);
		assertThat(ci, notNullValue());
		// The referenced CI is not resolved here: the converter records the id 02 as a CiReference
		// for later lookup.
		assertThat(converter.getReferences(), hasSize(1));

		assertReference(converter.getReferences(), "01", "ci", "02");
	}

	@Test
	public void readSetAndListOfCis() {
		CiReader reader = createReader("ci-with-references");
		ConfigurationItem ci = converter.readCi(reader);
		assertThat(ci, notNullValue());
		assertThat(converter.getReferences(), hasSize(2));

		assertReference(converter.getReferences(), "01", "ciSet", "02");
		assertReference(converter.getReferences(), "01", "ciList", "03");
	}

	@Test
	public void readSetAndListOfStrings() {
		CiReader reader = createReader("ci-with-strings");
		ConfigurationItem ci = converter.readCi(reader);
		assertThat(ci.getProperty("stringSet"), equalTo(new HashSet<String>(Arrays.asList("a", "b", "c"))));
		assertThat(ci.getProperty("stringList"), equalTo(Arrays.asList("1", "2", "3")));
	}

	@Test
	public void readMapOfStrings() {
		CiReader reader = createReader("ci-with-string-map");
		ConfigurationItem ci = converter.readCi(reader);
		Map<String, String> expected = new HashMap<>();
		expected.put("1", "a");
		expected.put("2", "b");
		assertThat(ci.getProperty("map"), equalTo(expected));
	}

	@Test
	public void readDate() {
		CiReader reader = createReader("ci-with-date");
		ConfigurationItem ci = converter.readCi(reader);
		Calendar calendar = Calendar.getInstance();
		Date date = ci.getProperty("date");
		calendar.setTime(date);
		assertThat(calendar.get(Calendar.YEAR), is(2000));
		// Fields are read in the default time zone.
		assertThat(calendar.get(Calendar.MONTH), is(Calendar.JANUARY));
		assertThat(calendar.get(Calendar.DAY_OF_MONTH), is(1));
	}

	@Test
	public void readEmptyDate() {
		CiReader reader = createReader("ci-with-empty-date");
		ConfigurationItem ci = converter.readCi(reader);
		Date date = ci.getProperty("date");
		assertThat(date, nullValue());
	}

	@Test
	public void readNoValidationMessages() {
		CiReader reader = createReader("ci-with-validation-messages");
		// Must be set before readCi, because the flag decides whether the result is wrapped as a
		// ValidatedConfigurationItem.
		converter.setReadValidationMessages(false);
		ConfigurationItem ci = converter.readCi(reader);
		assertThat(ci, not(instanceOf(ValidatedConfigurationItem.class)));
	}

	@Test
	public void readValidationMessages() {
		CiReader reader = createReader("ci-with-validation-messages");
		converter.setReadValidationMessages(true);
		ConfigurationItem ci = converter.readCi(reader);
		assertThat(ci, instanceOf(ValidatedConfigurationItem.class));
		ValidatedConfigurationItem validatedCi = (ValidatedConfigurationItem) ci;
		assertThat(validatedCi.getValidations(), hasSize(2));

		// Messages keep fixture order: the error comes first, then the warning.
		ValidationMessage message = validatedCi.getValidations().get(0);
		assertThat(message.getCiId(), is("01"));
		assertThat(message.getPropertyName(), is("string"));
		assertThat(message.getMessage(), is("String should not be empty"));
		assertThat(message.getLevel(), is(ValidationMessage.Level.ERROR));

		message = validatedCi.getValidations().get(1);
		assertThat(message.getCiId(), is("01"));
		assertThat(message.getPropertyName(), is("string"));
		assertThat(message.getMessage(), is("This is a warning"));
		assertThat(message.getLevel(), is(ValidationMessage.Level.WARNING));
	}

	@Test
	public void readCis() {
		CiListReader reader = createListReader("list-of-cis");
		// A single converter reads every item in the list, so references from all of them build up
		// in one list.
		List<ConfigurationItem> configurationItems = converter.readCis(reader);
		assertThat(configurationItems.size(), is(2));
		assertThat(configurationItems.get(0).getId(), is("01"));
		assertThat(configurationItems.get(0).getType().toString(), is("test.CiWithAll"));
		assertThat(configurationItems.get(1).getProperty("bool"), is(true));
		assertThat(configurationItems.get(1).getProperty("integer"), is(1));

		assertThat(converter.getReferences(), hasSize(2));
		// References follow read order: CI 01's single ci reference comes first.
		assertThat(converter.getReferences().get(0).getIds(), hasSize(1));
		assertReference(converter.getReferences(), "01", "ci", "02");
		// CI 02's ciSet yields one reference that holds both ids, 01 and 03, not two separate
		// references.
		assertThat(converter.getReferences().get(1).getIds(), hasSize(2));
		assertReference(converter.getReferences(), "02", "ciSet", "01");
		assertReference(converter.getReferences(), "02", "ciSet", "03");
	}

	@Test
	public void readNestedCi() {
		CiReader reader = createReader("ci-with-nested-ci");
		CiWithAll ci = (CiWithAll) converter.readCi(reader);
		assertThat(ci, notNullValue());
		assertThat(ci.getId(), is("01"));
		SonOfCi child = ci.getSingleChild();
		assertNotNull(child);
		assertThat(child.getId(), is("02"));
		assertThat(child.getProperty("string"), is("nested"));
	}

	@Test
	public void readChildList() {
		CiReader reader = createReader("ci-with-child-list");
		CiWithAll ci = (CiWithAll) converter.readCi(reader);
		assertThat(ci, notNullValue());
		assertThat(ci.getId(), is("01"));
		List<CiWithAll> nestedCIs = ci.getChildList();
		assertThat(nestedCIs, hasSize(2));
		assertThat(nestedCIs.get(0).getId(), is("02"));
		assertThat(nestedCIs.get(0).getProperty("string"), is("nested"));
		assertThat(nestedCIs.get(1).getId(), is("03"));
		assertThat(nestedCIs.get(1).getProperty("string"), is("sibling"));
	}

	@Test
	public void readChildSet() {
		CiReader reader = createReader("ci-with-child-set");
		CiWithAll ci = (CiWithAll) converter.readCi(reader);
		assertThat(ci, notNullValue());
		assertThat(ci.getId(), is("01"));
		Set<CiWithAll> nestedCIs = ci.getChildSet();
		// Only the size is checked, since a Set does not keep the fixture's order.
		assertThat(nestedCIs, hasSize(2));
	}

	@Test
	public void readListOfNestedCisWithReferences() {
		CiListReader reader = createListReader("list-of-nested-cis-with-references");
		List<ConfigurationItem> cis = converter.readCis(reader);
		assertThat(cis.size(), is(2));
		assertThat(cis.get(0).getId(), is("01"));
		// CI 02 is nested inside 01, so the top-level list has just 01 and 03.
		assertThat(cis.get(1).getId(), is("03"));

		CiWithAll ci2 = ((CiWithAll) cis.get(0)).getCi();
		assertThat(ci2.getId(), is("02"));

		// The nested CI's reference is still collected: 02's ci property points at 03.
		assertThat(converter.getReferences(), hasSize(1));
		assertReference(converter.getReferences(), "02", "ci", "03");
	}

	@Test
	public void readCiWithExternalPropertiesLookupValues() {
		CiReader reader = createReader("ci-with-external-properties-lookup-values");
		CiWithAll ci = (CiWithAll) converter.readCi(reader);
		// External property lookups are keyed by property name; each holds a provider id and a key
		// instead of a literal value.
		assertThat(ci.get$externalProperties().size(), is(1));
		LookupValueKey aString = ci.get$externalProperties().get("string");
		assertThat(aString.getProviderId(), is("Configurations/Some_Lookup"));
		assertThat(aString.getKey(), is("SOME_KEY"));
	}

	@Test
	public void readCiWithSCMTraceabilityId() {
		CiReader reader = createReader("ci-with-scm-traceability-id");
		BaseConfigurationItem ci = (BaseConfigurationItem) converter.readCi(reader);
		// The SCM traceability id sits in the base item's $ciAttributes, not among the type's
		// properties.
		assertThat(ci.get$ciAttributes().getScmTraceabilityDataId(), is(1));
	}
}
