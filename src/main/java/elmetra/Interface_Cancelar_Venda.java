/*
 * Dialog for cancelling a recorded sale. A client is chosen through the modal
 * Interface_Busca_Clientes, then that client's sales are listed newest first. The selected sale is
 * cancelled through Class_Cancelar_Venda after a confirmation, and the list is reloaded from the
 * database whatever the outcome. The chosen client's id is the only state carried between these
 * steps.
 */
package elmetra;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Cancelamento de venda gravada (F12): o cliente pela busca de clientes, as vendas dele e o
 * cancelamento por Class_Cancelar_Venda.
 */
public class Interface_Cancelar_Venda extends JDialog {

    public final JButton btn_cliente = new JButton("Buscar Cliente");
    public final JButton btn_cancelar = new JButton("Cancelar Venda");
    public final JLabel label_cliente = new JLabel("Nenhum cliente selecionado");
    public final JTable Table_Vendas = new JTable(new DefaultTableModel(new Object[]{"Venda", "Data", "Valor", "Situação", "COO"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });
    /**
     * Stays null until a client is chosen. Listar_Vendas is only reached after it is set, since
     * setInt unboxes it.
     */
    private Integer cliente_id = null;

    public Interface_Cancelar_Venda(Frame parent, boolean modal) {
        super(parent, "Cancelar Venda", modal);
        btn_cliente.addActionListener(e -> Buscar_Cliente());
        btn_cancelar.addActionListener(e -> Cancelar());
        JPanel cliente = new JPanel();
        cliente.add(btn_cliente);
        cliente.add(label_cliente);
        JPanel botoes = new JPanel();
        botoes.add(btn_cancelar);
        getContentPane().add(cliente, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(Table_Vendas), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(650, 400);
        setLocationRelativeTo(parent);
    }

    private void Buscar_Cliente() {
        // The search dialog is modal, so setVisible returns only once it closes, and the static
        // choice can then be read.
        new Interface_Busca_Clientes((Frame) getOwner(), true).setVisible(true);
        Object[] cliente = Interface_Busca_Clientes.CLIENTE_SELECIONADO;
        // Closing the search without choosing leaves the previous client and list unchanged.
        if (cliente != null) {
            // The code column must hold a decimal integer, e.g. "42" becomes 42.
            cliente_id = Integer.valueOf(String.valueOf(cliente[0]));
            label_cliente.setText(cliente[0] + " - " + cliente[1]);
            Listar_Vendas();
        }
    }

    private void Listar_Vendas() {
        DefaultTableModel table = (DefaultTableModel) Table_Vendas.getModel();
        table.setNumRows(0);
        SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select VENDA_ID, VENDA_DATA, VENDA_VALOR, VENDA_SITUACAO, VENDA_MELLETRO_COO from VENDAS "
                        + "where VENDA_CLIENTE_ID=? order by VENDA_ID desc")) {
            Pstmt.setInt(1, cliente_id);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // A null date shows as empty. The value gets two decimals in the default
                    // locale, e.g. 12.5 becomes "12.50" or "12,50".
                    table.addRow(new Object[]{rs.getInt(1), rs.getTimestamp(2) == null ? "" : data.format(rs.getTimestamp(2)),
                        String.format("%.02f", rs.getDouble(3)), rs.getString(4), rs.getString(5)});
                }
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
        }
    }

    private void Cancelar() {
        int linha = Table_Vendas.getSelectedRow();
        if (linha < 0) {
            JOptionPane.showMessageDialog(this, "Selecione a venda!");
            return;
        }
        // Column 0 was filled from getInt, so it holds an Integer.
        Integer venda_id = (Integer) Table_Vendas.getValueAt(linha, 0);
        // A situation of "CAN" marks a sale already cancelled.
        if ("CAN".equals(Table_Vendas.getValueAt(linha, 3))) {
            JOptionPane.showMessageDialog(this, "Esta venda já está cancelada!");
            return;
        }
        // Anything other than Yes, including closing the prompt, aborts.
        if (JOptionPane.showConfirmDialog(this, "Cancelar a venda " + venda_id + "?", "Cancelar Venda", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        if (Class_Cancelar_Venda.Cancelar_Venda(venda_id)) {
            JOptionPane.showMessageDialog(this, "Venda " + venda_id + " cancelada!");
        } else {
            JOptionPane.showMessageDialog(this, "A venda " + venda_id + " não foi cancelada!");
        }
        // Reloads after success or failure, so the situation column matches the database.
        Listar_Vendas();
    }
}
