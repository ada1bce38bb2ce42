/*
 * Maps one Transform: a required Algorithm attribute and zero or more XPath texts. The list starts
 * empty, so a transform without XPath writes none.
 */
package nfe.evento.correcao;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Transformação. */
@XmlType(name = "TransformType", propOrder = {"xPath"})
public class TransformType {

    @XmlElement(name = "XPath")
    public List<String> xPath = new ArrayList<>();
    @XmlAttribute(name = "Algorithm", required = true)
    public String algorithm;
}
