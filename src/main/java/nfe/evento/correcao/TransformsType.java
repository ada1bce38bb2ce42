/*
 * Wraps the Transform elements of a Reference in list order. The list starts empty, and callers
 * add entries to it.
 */
package nfe.evento.correcao;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Transformações da referência. */
@XmlType(name = "TransformsType", propOrder = {"transform"})
public class TransformsType {

    @XmlElement(name = "Transform", required = true)
    public List<TransformType> transform = new ArrayList<>();
}
