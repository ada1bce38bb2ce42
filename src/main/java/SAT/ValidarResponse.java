/*
 * JAXB reply wrapper for Validar, holding the string the service returns after validation.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validarResult"
})
@XmlRootElement(name = "ValidarResponse")
public class ValidarResponse {

    // The capitalised element name must match the reply. Otherwise validarResult stays null.
    @XmlElement(name = "ValidarResult")
    protected String validarResult;

    public String getValidarResult() {
        return validarResult;
    }

    public void setValidarResult(String value) {
        this.validarResult = value;
    }
}
