/*
 * Ownerless modal notice that the license has expired; its only action is the OK button, which
 * closes it.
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
 * Aviso de licenca vencida.
 */
public class Interface_Licenca_Vencida extends JDialog {

    public Interface_Licenca_Vencida() {
        super((Frame) null, "Licença", true);
        JLabel mensagem = new JLabel("Sua licença de uso está vencida. Entre em contato conosco (00) 5555-0100.");
        mensagem.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        JButton btn_ok = new JButton("OK");
        // Only disposes; whatever follows the expiry is left to the code that showed the dialog.
        btn_ok.addActionListener(e -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(btn_ok);
        getContentPane().add(mensagem, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
