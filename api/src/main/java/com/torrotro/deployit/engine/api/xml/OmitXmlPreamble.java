/*
 * Through the @Decorator meta-annotation, RESTEasy hands each JAXB Marshaller made for a marked
 * type to Processor.decorate before writing. decorate turns on JAXB_FRAGMENT, and @Inherited
 * extends the mark to subclasses.
 */
package com.torrotro.deployit.engine.api.xml;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.core.MediaType;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import org.jboss.resteasy.annotations.Decorator;
import org.jboss.resteasy.spi.DecoratorProcessor;

/**
 * XML written for a type carrying this annotation leaves out the {@code <?xml ...?>} line.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
@Decorator(processor = OmitXmlPreamble.Processor.class, target = Marshaller.class)
public @interface OmitXmlPreamble {

    class Processor implements DecoratorProcessor<Marshaller, OmitXmlPreamble> {
        @Override
        public Marshaller decorate(Marshaller marshaller, OmitXmlPreamble annotation, Class type, Annotation[] annotations, MediaType mediaType) {
            try {
                // With JAXB_FRAGMENT true, the marshaller omits the XML declaration.
                marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            } catch (PropertyException e) {
                // A marshaller that rejects the property makes the write fail rather than silently
                // keep the preamble.
                throw new IllegalStateException(e);
            }
            // The same marshaller is returned, now configured.
            return marshaller;
        }
    }
}
