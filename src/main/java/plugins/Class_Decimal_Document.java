/*
 * Rebuilds the whole text on every edit. insertString and remove splice the change into the
 * current text and pass the result to Formatar, which rewrites the document. Subclasses only
 * choose casas and whether a sign is allowed.
 */
package plugins;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Mascara numerica: aceita apenas digitos (e o sinal "-", quando permitido) e coloca a virgula
 * decimal a "casas" digitos da direita, com pontos de milhar: "123456" com 2 casas mostra
 * "1.234,56".
 */
public class Class_Decimal_Document extends PlainDocument {

    private final int casas;
    private final boolean negativo;

    protected Class_Decimal_Document(int casas, boolean negativo) {
        this.casas = casas;
        this.negativo = negativo;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        String texto = getText(0, getLength());
        Formatar(texto.substring(0, offs) + str + texto.substring(offs), a);
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        String texto = getText(0, getLength());
        String resto = texto.substring(0, offs) + texto.substring(offs + len);
        // When no digit would remain, the field is emptied instead of showing 0,00.
        if (resto.replaceAll("[^0-9]", "").isEmpty()) {
            super.remove(0, getLength());
        } else {
            Formatar(resto, null);
        }
    }

    private void Formatar(String texto, AttributeSet a) throws BadLocationException {
        // The sign counts only as the first non-blank character; a minus typed after digits is
        // dropped.
        boolean menos = negativo && texto.trim().startsWith("-");
        String digitos = texto.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        // Pads to casas+1 digits. With 2 casas, 0,057 becomes 57, then 057, shown as 0,57.
        while (digitos.length() <= casas) {
            digitos = "0" + digitos;
        }
        String inteiro = digitos.substring(0, digitos.length() - casas);
        StringBuilder milhar = new StringBuilder();
        for (int i = 0; i < inteiro.length(); i++) {
            // A dot goes before each digit followed by a multiple of three digits, so 1234 gives
            // 1.234.
            if (i > 0 && (inteiro.length() - i) % 3 == 0) {
                milhar.append('.');
            }
            milhar.append(inteiro.charAt(i));
        }
        String formatado = (menos ? "-" : "") + milhar + (casas > 0 ? "," + digitos.substring(inteiro.length()) : "");
        // Superclass calls avoid re-entering the overridden methods.
        super.remove(0, getLength());
        super.insertString(0, formatado, a);
    }
}
