/*
 * JAXB request wrapper for ConsultarSituacaoPafEcf. It carries one XML document as plain text in
 * the pXml element, which is qualified by the package namespace.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pXml"
})
@XmlRootElement(name = "ConsultarSituacaoPafEcf")
public class ConsultarSituacaoPafEcf {

    protected String pXml;

    public String getPXml() {
        return pXml;
    }

    public void setPXml(String value) {
        this.pXml = value;
    }
}
