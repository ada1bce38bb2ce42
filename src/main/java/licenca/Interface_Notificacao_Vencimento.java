/*
 * Modal notice of how many days remain on the license, with the count read from the static DIAS.
 */
package licenca;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Aviso de licenca perto do vencimento.
 */
public class Interface_Notificacao_Vencimento extends JDialog {

    /**
     * Must be set before the dialog is built, since the message text is fixed in the constructor.
     */
    public static long DIAS;

    public Interface_Notificacao_Vencimento(Frame parent, boolean modal) {
        super(parent, "Licença", modal);
        // A positive DIAS, e.g. 3, gives "vence em 3 dia(s)"; zero or less gives "vence hoje".
        JLabel mensagem = new JLabel(DIAS > 0 ? "Sua licença de uso vence em " + DIAS + " dia(s)." : "Sua licença de uso vence hoje.");
        mensagem.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        JButton btn_ok = new JButton("OK");
        btn_ok.addActionListener(e -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(btn_ok);
        getContentPane().add(mensagem, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }
}
