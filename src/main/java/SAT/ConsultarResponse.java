/*
 * JAXB reply wrapper for Consultar. It reads the ConsultarResult element straight into the field
 * through field access, so the getter and setter play no part in the XML mapping.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "consultarResult"
})
@XmlRootElement(name = "ConsultarResponse")
public class ConsultarResponse {

    // The explicit name is needed because the XML element starts with a capital letter and the
    // Java field does not.
    @XmlElement(name = "ConsultarResult")
    protected String consultarResult;

    public String getConsultarResult() {
        return consultarResult;
    }

    public void setConsultarResult(String value) {
        this.consultarResult = value;
    }
}
