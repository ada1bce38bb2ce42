/*
 * JAXB request wrapper for Enviar. JAXB writes the byte array as base64 text inside the pXmlZipado
 * element by default, so callers pass raw bytes.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pXmlZipado"
})
@XmlRootElement(name = "Enviar")
public class Enviar {

    protected byte[] pXmlZipado;

    public byte[] getPXmlZipado() {
        return pXmlZipado;
    }

    public void setPXmlZipado(byte[] value) {
        this.pXmlZipado = value;
    }
}
