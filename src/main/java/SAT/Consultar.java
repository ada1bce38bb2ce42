/*
 * JAXB request wrapper for the Consultar operation. Field access maps the single pRecibo string to
 * a child element under a root element named Consultar.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pRecibo"
})
@XmlRootElement(name = "Consultar")
public class Consultar {

    protected String pRecibo;

    public String getPRecibo() {
        return pRecibo;
    }

    public void setPRecibo(String value) {
        this.pRecibo = value;
    }
}
