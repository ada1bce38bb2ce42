/*
 * Shows the change held in the static TROCO in large type, with an OK button;
 * Interface_Pagamento.Finalizar sets TROCO.
 */
package vendas;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Mostra o troco da venda.
 */
public class Interface_Troco extends JDialog {

    /**
     * Read only in the constructor, so it must be set before the dialog is built.
     */
    public static double TROCO = 0.0;

    public Interface_Troco(Frame parent, boolean modal) {
        super(parent, "Troco", modal);
        JLabel label_troco = new JLabel("Troco: R$ " + String.format("%.02f", TROCO), SwingConstants.CENTER);
        label_troco.setFont(label_troco.getFont().deriveFont(Font.BOLD, 32f));
        label_troco.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        JButton btn_ok = new JButton("OK");
        btn_ok.addActionListener(e -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(btn_ok);
        getContentPane().add(label_troco, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        // Enter closes the dialog.
        getRootPane().setDefaultButton(btn_ok);
        pack();
        setLocationRelativeTo(parent);
    }
}
