/*
 * JAXB reply wrapper for Enviar, holding the string that the service returns for a submission.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enviarResult"
})
@XmlRootElement(name = "EnviarResponse")
public class EnviarResponse {

    // The capitalised element name must match the reply. Otherwise the result stays null.
    @XmlElement(name = "EnviarResult")
    protected String enviarResult;

    public String getEnviarResult() {
        return enviarResult;
    }

    public void setEnviarResult(String value) {
        this.enviarResult = value;
    }
}
