/*
 * Part of the stand-in for the deployment server: writes a string map as XML, which RESTEasy has no
 * writer for, as <map><entry key="...">value</entry>...</map>.
 */
package com.torrotro.deployit.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

@Provider
@Produces(MediaType.APPLICATION_XML)
public class MapXmlWriter implements MessageBodyWriter<Map<String, String>> {

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return Map.class.isAssignableFrom(type);
    }

    @Override
    public void writeTo(Map<String, String> map, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream out) throws IOException {
        try {
            XMLStreamWriter xml = XMLOutputFactory.newFactory().createXMLStreamWriter(out, "UTF-8");
            xml.writeStartElement("map");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                xml.writeStartElement("entry");
                xml.writeAttribute("key", entry.getKey());
                xml.writeCharacters(entry.getValue());
                xml.writeEndElement();
            }
            xml.writeEndElement();
            xml.close();
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
    }
}
