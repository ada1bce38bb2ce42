/*
 * Holds certificate bytes that JAXB writes as base64 text in the required X509Certificate element.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Certificado X.509. */
@XmlType(name = "X509DataType", propOrder = {"x509Certificate"})
public class X509DataType {

    @XmlElement(name = "X509Certificate", required = true)
    public byte[] x509Certificate;
}
