/*
 * Maps the signature's Reference element. JAXB writes Transforms, DigestMethod and DigestValue in
 * that order; URI is required, while Id and Type are optional. DigestMethod is a nested anonymous
 * type that holds only its required Algorithm attribute.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Referência ao elemento assinado. */
@XmlType(name = "ReferenceType", propOrder = {"transforms", "digestMethod", "digestValue"})
public class ReferenceType {

    @XmlElement(name = "Transforms", required = true)
    public TransformsType transforms;
    @XmlElement(name = "DigestMethod", required = true)
    public DigestMethod digestMethod;
    // Because this is a byte array, JAXB writes and reads the digest as base64 text.
    @XmlElement(name = "DigestValue", required = true)
    public byte[] digestValue;
    @XmlAttribute(name = "Id")
    public String id;
    @XmlAttribute(name = "URI", required = true)
    public String uri;
    @XmlAttribute(name = "Type")
    public String type;

    /** Método de resumo. */
    @XmlType(name = "", propOrder = {})
    public static class DigestMethod {

        @XmlAttribute(name = "Algorithm", required = true)
        public String algorithm;
    }
}
