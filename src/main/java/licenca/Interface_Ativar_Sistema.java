/*
 * Ownerless modal dialog for activating the terminal. It takes the company CNPJ, keeps only its
 * digits and passes them to Class_Ativar_Sistema.Actived. On success it tells the user to restart
 * and closes; on failure it stays open for another attempt.
 */
package licenca;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Ativacao do terminal: pede o CNPJ da empresa e registra a licenca.
 */
public class Interface_Ativar_Sistema extends JDialog {

    final JTextField txt_cnpj = new JTextField(18);
    final JButton btn_ativar = new JButton("Ativar");

    public Interface_Ativar_Sistema() {
        // With no owner and modal set, the code that shows it waits until it is disposed.
        super((Frame) null, "Ativar Sistema", true);
        JPanel campos = new JPanel();
        campos.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        campos.add(new JLabel("CNPJ da empresa:"));
        campos.add(txt_cnpj);
        btn_ativar.addActionListener(e -> Ativar());
        JPanel botoes = new JPanel();
        botoes.add(btn_ativar);
        getContentPane().add(new JLabel("  Este terminal não está registrado."), BorderLayout.NORTH);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private void Ativar() {
        // Punctuation is stripped, e.g. "12.345.678/0001-00" becomes "12345678000100"; an empty
        // field passes "".
        String cnpj = txt_cnpj.getText().replaceAll("[^0-9]", "");
        if (new Class_Ativar_Sistema().Actived(cnpj)) {
            JOptionPane.showMessageDialog(this, "Sistema ativado com sucesso! Inicie o sistema novamente.");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Não foi possível ativar o sistema.");
        }
    }
}
