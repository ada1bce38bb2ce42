package org.w3._2000._09.xmldsig;

import javax.xml.bind.annotation.XmlType;

/**
 * Tipo do elemento Signature (xmldsig) de ReducaoZ e Estoque. O campo fica sempre nulo: a
 * assinatura e acrescentada depois, no texto do XML, pelos assinadores.
 */
@XmlType(name = "SignatureType")
public class SignatureType {
}
